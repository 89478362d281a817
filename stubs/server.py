# Stand-in for the shop's server: keeps the product list of products.json and the orders in
# memory, and answers each POST /<apiName> with JSON. Usage: python3 stubs/server.py [port]
import json, os, sys
from datetime import datetime
from http.server import BaseHTTPRequestHandler, HTTPServer

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "products.json")) as data:
    PRODUCTS = json.load(data)
orders = []
HISTORY_KEYS = ("id", "orderTotal", "deliveryCharges", "discountAmount", "orderStatus", "createdAt")


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or "{}")
        code, answer = 404, {}
        api = self.path.strip("/")
        if api in ("products", "productList"):
            code, answer = 200, PRODUCTS
        elif api == "placeOrder":
            code = 400
            if body.get("orderDetails") and body.get("mobileNo") and body.get("address"):
                body.update(id=len(orders) + 1, orderStatus="Placed",
                            orderTotal=sum(d["productAmount"] for d in body["orderDetails"]),
                            createdAt=datetime.now().strftime("%Y-%m-%dT%H:%M:%S"))
                orders.append(body)
                code, answer = 200, {"orderId": body["id"]}
        elif api == "orderHistory":
            code, answer = 200, {"orderHistory": [{k: o.get(k, 0) for k in HISTORY_KEYS} for o in orders]}
        elif api == "cancelOrder":
            for order in orders:
                if order["id"] == body.get("orderId"):
                    order["orderStatus"] = "Cancelled"
                    code = 200
        data = json.dumps(answer).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


server = HTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler)
print("ready", flush=True)
server.serve_forever()
